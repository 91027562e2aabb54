package com.valranor.android.host

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Stand-in for the device's native PDF renderer, which this host doesn't have. Registered for every
 * Robolectric run in robolectric.properties. It reads the file it is given (and closes it, as the
 * renderer owns it), counts the document's page objects (`/Type /Page`, not the `/Pages` tree)
 * and renders each page as a plain white page.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * The PdfRenderer this shadow backs; pages are built on it.
     */
    @RealObject
    private lateinit var renderer: PdfRenderer
    private var pageCount = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps every byte to one char, so binary streams can't break the text match.
        // The descriptor is closed when use ends.
        val pdf = ParcelFileDescriptor.AutoCloseInputStream(input).use { String(it.readBytes(), Charsets.ISO_8859_1) }
        // The lookahead skips /Pages. For example, two /Type /Page objects under one /Type /Pages
        // node count 2.
        pageCount = Regex("/Type\\s*/Page(?!s)").findAll(pdf).count()
    }

    @Implementation
    fun getPageCount(): Int = pageCount

    /**
     * Calls the (PdfRenderer, int) constructor, which ShadowPdfPage turns into a no-op.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page =
        Shadow.newInstance(PdfRenderer.Page::class.java, arrayOf(PdfRenderer::class.java, Int::class.javaPrimitiveType), arrayOf(renderer, index))

    /**
     * Nothing to release, because the file was already closed in the constructor.
     */
    @Implementation
    fun close() {}
}

/** A page of [ShadowPdfRenderer]'s document: rendered plain white. */
@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = destination.eraseColor(Color.WHITE)

    @Implementation
    fun close() {}
}
