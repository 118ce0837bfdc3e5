// Stand-in for androidx.browser (not served on this registry): the Custom Tabs colour scheme
// params builder, under the minified name the payment SDK branch uses.
package androidx.browser.customtabs;

public class a_2 {
    /** The toolbar colour, if set. */
    public Integer a;
}
