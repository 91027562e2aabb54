/*
 * Contract for writing a batch's events, with their count, and its closed-batch metadata to a
 * given file.
 */
package app.intake;

import java.io.File;

import shared.ViewModelStoreHelper;

public interface FileBatchWriter
{
    void writeEvents(
        File file, ViewModelStoreHelper events, int eventsCount);
    
    void writeMetadata(File file, ClosedBatchMetadata metadata);
}
