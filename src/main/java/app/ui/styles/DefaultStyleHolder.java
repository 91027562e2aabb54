/*
 * At class load, runs NavigationLambdas(17) once on a fresh To.a_2 and keeps that instance as
 * defaultStyles.
 */
package app.ui.styles;

import app.ui.components.NavigationLambdas;

public abstract class DefaultStyleHolder {

    public static final To.a_2 defaultStyles;

    static {
        NavigationLambdas definitions = new NavigationLambdas(17);
        To.a_2 module = new To.a_2();
        definitions.invoke(module);
        defaultStyles = module;
    }

}
