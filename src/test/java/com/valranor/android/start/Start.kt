package com.valranor.android.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import com.valranor.android.AndroidHostRunner
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStub

/**
 * The start command: Robolectric creates App from the manifest and launches MainActivity as
 * Android does (with the deep link of `start.uri` in its intent, if given) on the back-end stand-in,
 * lets it settle, prints the texts on screen and writes a PNG screenshot to `start.png` (or
 * `start.out`).
 */
@RunWith(AndroidHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @After
    fun stop() {
        // Clears the global Koin so that a following run in the same process can start it again.
        stopKoin()
    }

    @Test
    fun start() {
        val uri = System.getProperty("start.uri").orEmpty()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The launcher activity named in the manifest, started as the launcher starts it.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // With a URI, the intent is a BROWSABLE VIEW intent aimed at the launcher component.
        // Without one, the plain launch intent is used.
        val intent = if (uri.isEmpty()) launch else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .addCategory(Intent.CATEGORY_BROWSABLE).setComponent(launch.component)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        val root = controller.get().window.decorView
        // Twenty rounds of 250 ms give the app 5 seconds of main-looper time to settle.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // Compose lays out changed content when the window draws, which the host does not do
            // by itself: lay out as a frame would (a LazyColumn composes its items only when laid out).
            layOut(root)
        }
        println("Texts on screen:")
        texts(root).forEach { println("  $it") }
        // createBitmap rejects a zero width or height, so a root that was never laid out still
        // yields a 1×1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.out", "start.png")).absoluteFile
        // PNG is lossless, so the quality value of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out")
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        // A Compose root lays out its whole tree, and any other group is searched for nested
        // roots.
        if (view is RootForTest) view.measureAndLayoutForTest()
        else if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
    }

    companion object {
        /** Starts the back-end stand-in inside the sandbox, where the app runs, before the app is created. */
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            println("Back end: ${BackendStub.start()}")
        }

        /** The texts of the views and of the Compose semantics trees under [view], in order. */
        fun texts(view: View): List<String> = when {
            view is RootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }.filter { it.isNotBlank() }

        /**
         * Walks the unmerged tree, so each node's own text is listed rather than merged into its
         * ancestors.
         */
        private fun semanticsTexts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
                node.children.flatMap { semanticsTexts(it) }

        @JvmStatic
        fun main(args: Array<String>) {
            // A blank argument leaves start.uri unset, so the plain launch intent is used.
            args.firstOrNull()?.takeIf { it.isNotBlank() }?.let { System.setProperty("start.uri", it) }
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Exits with 1 on any failure so a calling script sees it. System.exit also ends the
            // JVM if the app left threads running.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
