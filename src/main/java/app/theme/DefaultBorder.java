/*
 * One shared A2_2 built from two 4F values and an 8F, 8F, 0F, 0F value.
 */
package app.theme;

import U.A2_2;

public abstract class DefaultBorder {

    public static final A2_2 defaultBorder = new A2_2(

            O.f_2.a(4F),

            O.f_2.a(4F),

            O.f_2.b(8F, 8F, 0F, 0F)

    );

}
