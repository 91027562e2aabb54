/*
 * Task failure callback that forwards the exception to the activity's MainViewModel, wrapped as a
 * LogExceptionEvent and sent through its screen state, so logging happens wherever that state is
 * consumed.
 */
package app.main;

import app.event.LogExceptionEvent;

import com.valranor.android.main.MainActivity;

import kotlin.Lazy;

import tracking.AnalyticsProvider;

import tasks.FailureListener;

public final class MainActivityFailureListener implements FailureListener {
    public final MainActivity activity;

    public MainActivityFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Exception exception) {
        int length = MainActivity.DEFAULT_FLAG;
        Object obj = ((Lazy) this.activity.analyticsProvider).getValue();
        AnalyticsProvider analyticsProvider = (AnalyticsProvider) obj;
        analyticsProvider.getClass();
        MainViewModel mainViewModel = this.activity.getMainViewModel();
        // getClass() makes a null view model fail here with NullPointerException rather than
        // inside send.
        mainViewModel.getClass();
        mainViewModel.getScreenState().send(new LogExceptionEvent(exception));
    }
}
