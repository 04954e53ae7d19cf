// Stand-in for an obfuscated toast helper library (f.a.b), name as called: builds and shows a Toast.
package f.a.b;

import android.content.Context;
import android.widget.Toast;

/** a(context, text, duration) makes the toast, a(gravity, x, y) places it; a()/b()/c() show it. */
public class e_2 {

    private static Toast current;

    private final Toast toast;

    private e_2(Toast toast) {
        this.toast = toast;
    }

    public static e_2 a(Context context, CharSequence text, int duration) {
        return new e_2(Toast.makeText(context, text, duration));
    }

    public e_2 a(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /** Shows the toast. */
    public void a() {
        toast.show();
    }

    /** Shows the toast for the long duration. */
    public void b() {
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /** Shows the toast in place of the one this helper showed last. */
    public void c() {
        if (current != null) {
            current.cancel();
        }
        current = toast;
        toast.show();
    }
}
