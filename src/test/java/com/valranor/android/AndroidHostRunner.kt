package com.valranor.android

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import org.junit.runners.model.Statement
import org.robolectric.internal.SandboxTestRunner

/**
 * Robolectric as Android starts the app: the manifest's content providers (FirebaseInitProvider)
 * are installed before App.onCreate, which Robolectric leaves out unless asked.
 */
class AndroidHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Called by name through reflection; a test environment without this setter makes every
        // test fail with NoSuchMethodException.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Android's runtime always has a default uncaught-exception handler, and crash reporting
        // hands each uncaught exception on to it (with none, it ends the process); the plain JVM
        // has none, so one that prints the exception stands in for it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("Uncaught exception in thread ${thread.name}")
                e.printStackTrace()
            }
        }
        // The setting has to be in place before the superclass's setup creates the application.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    // App's startup requests run on Dispatchers.IO; each test method waits until they settle (at
    // most three seconds) before its @After stops Koin, so they don't fail in another test; then
    // the app's stores are emptied for the next test.
    override fun getHelperTestRunner(bootstrappedTestClass: Class<*>): SandboxTestRunner.HelperTestRunner =
        object : HelperTestRunner(bootstrappedTestClass) {
            override fun methodInvoker(method: FrameworkMethod, test: Any): Statement {
                val invoker = super.methodInvoker(method, test)
                return object : Statement() {
                    override fun evaluate() {
                        invoker.evaluate()
                        val deadline = System.currentTimeMillis() + 3_000
                        // Busy dispatcher workers are RUNNABLE while idle ones are parked, so only
                        // work still running holds up the wait.
                        while (System.currentTimeMillis() < deadline && Thread.getAllStackTraces().keys.any {
                                it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE
                            }) Thread.sleep(20)
                        // Loaded through the sandbox's class loader so clearStores runs against
                        // the sandbox's Android classes and the app's own stores, not a separate
                        // copy.
                        bootstrappedTestClass.classLoader.loadClass(HostState::class.java.name)
                            .getMethod("clearStores").invoke(null)
                    }
                }
            }
        }
}
