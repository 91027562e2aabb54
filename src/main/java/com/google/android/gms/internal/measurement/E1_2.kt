package com.google.android.gms.internal.measurement

/**
 * State of data a screen loads: loading ([app.di5.ThemeConfig]), loaded ([app.di5.LoadedState])
 * or failed ([app.di5.ErrorState]). The app's own class under a library-looking name.
 */
abstract class E1_2<out T>
