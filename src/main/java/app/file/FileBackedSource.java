/*
 * Abstract subclass that only hands its file to the superclass constructor.
 */
package app.file;

import app.file.g_2;

import java.io.File;

public abstract class FileBackedSource extends g_2 {

    public FileBackedSource(File file) {
        super(file);
    }
}
