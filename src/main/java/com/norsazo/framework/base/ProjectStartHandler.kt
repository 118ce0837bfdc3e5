/*
 * Declares one callback, startProject, which implementers carry out to start a project.
 */
package com.norsazo.framework.base

interface ProjectStartHandler {
    fun startProject()
}
