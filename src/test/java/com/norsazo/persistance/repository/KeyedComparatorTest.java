/*
 * Checks the orderings KeyedComparator gives for two keys by sorting a list and comparing it,
 * element by element with equals, to the expected list.
 */
package com.norsazo.persistance.repository;

import static org.junit.Assert.assertEquals;

import com.norsazo.entity.myidea.MyIdeaCustomClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class KeyedComparatorTest {
    @Test
    public void myIdeasAreOrderedByName() {
        List<Object> ideas = new ArrayList<>(Arrays.asList(
                new MyIdeaCustomClass("kitchen"), new MyIdeaCustomClass("Bedroom"), new MyIdeaCustomClass("hall")));
        // Key 0 must put these ideas in the order Bedroom, hall, kitchen.
        ideas.sort(new KeyedComparator(0));
        assertEquals(Arrays.asList(new MyIdeaCustomClass("Bedroom"), new MyIdeaCustomClass("hall"),
                new MyIdeaCustomClass("kitchen")), ideas);
    }

    @Test
    public void filesAreOrderedByNameDescending() {
        List<Object> files = new ArrayList<>(Arrays.asList(new File("1.log"), new File("3.log"), new File("2.log")));
        // Key 2 must order the files by name from last to first.
        files.sort(new KeyedComparator(2));
        assertEquals(Arrays.asList(new File("3.log"), new File("2.log"), new File("1.log")), files);
    }
}
