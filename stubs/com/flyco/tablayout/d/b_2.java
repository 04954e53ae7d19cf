// Stand-in for FlycoTabLayout (com.flyco.tablayout), obfuscated name as called: tab selection listener.
package com.flyco.tablayout.d;

public interface b_2 {

    /** The already selected tab was tapped again. */
    void a(int position);

    /** Another tab was selected. */
    void b(int position);
}
