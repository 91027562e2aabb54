/*
 * Navigates to a web view for a stored URL when invoked as a Function0, so a handler can carry its
 * target without extra state. It builds a NavigatorDestination.WebViewScreenDestination and passes
 * it to an androidx NavController.
 */
package app.screens;

import androidx.navigation.NavController;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 打开 WebView 页面的操作函数
 */
public final class OpenWebViewAction implements Function0 {
    /**
     * 分支标识
     */
    public final int kind;

    /**
     * 导航控制器
     */
    public final NavController navController;

    /**
     * 目标 URL 地址
     */
    public final String url;

    /**
     * kind is the last parameter but the first field assigned. No argument is checked, so a null
     * url goes straight into the destination.
     */
    public OpenWebViewAction(NavController navController, String url, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.url = url;
    }

    /**
     * Function0 实现，启动 WebView 屏幕导航
     *
     * @return Unit
     */
    @Override
    public final Object invoke() {
        // Cases 0 and 1 and the default all build an identical destination from url, the fixed int
        // 2131951971, null and false. Any kind value therefore yields the same navigation.
        switch (kind) {
            case 0 -> {
                NavigatorDestination.WebViewScreenDestination destination = new NavigatorDestination.WebViewScreenDestination(url, 2131951971, null, false);
                navController.navigate(destination);
                return Unit.INSTANCE;
            }
            case 1 -> {
                NavigatorDestination.WebViewScreenDestination destination = new NavigatorDestination.WebViewScreenDestination(url, 2131951971, null, false);
                navController.navigate(destination);
                return Unit.INSTANCE;
            }
            default -> {
                NavigatorDestination.WebViewScreenDestination destination = new NavigatorDestination.WebViewScreenDestination(url, 2131951971, null, false);
                navController.navigate(destination);
                return Unit.INSTANCE;
            }
        }
    }
}
