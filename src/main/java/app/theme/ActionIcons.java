package app.theme;

import Z0.l_2;
import Z0.t_2;
import Z0.x_2;

import com.google.android.gms.internal.measurement.K1;

public abstract class ActionIcons {

    /**
     * Each entry is built from a resource id, an optional t_2 value and a trailing int. Only the
     * first entry of the extended set passes null.
     */
    public static final l_2 standardIcons = new l_2(

        K1.g(new x_2[] {

            c3.t_2.b(
                2131296271,
                t_2.h,
                12
            )

        })

    );

    /**
     * The extended set has three entries, and the standard set has one.
     */
    public static final l_2 extendedIcons = new l_2(

        K1.g(new x_2[] {

            c3.t_2.b(
                2131296269,
                null,
                14
            ),

            c3.t_2.b(
                2131296270,
                t_2.j,
                12
            ),

            c3.t_2.b(
                2131296268,
                t_2.k,
                12
            )

        })

    );

    public static final l_2 getExtendedIcons() {
        return extendedIcons;
    }

}
