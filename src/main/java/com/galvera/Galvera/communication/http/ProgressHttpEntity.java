/*
 * Wraps another HTTP entity so that sending its body reports progress to a ResponseHandler. Every
 * query method passes straight to the wrapped entity. Only writeTo differs: it hands the entity a
 * counting stream placed in front of the real output. The counts reach listener.onProgress on
 * whichever thread writes the body, which for HttpClient.execute is the AsyncTask worker.
 */
package com.galvera.Galvera.communication.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Http entity that wraps any http entity. The ProgressHttpEntity notifies the ResponseHandler
 * when the body is being sent to the HTTP endpoint.
 */
public final class ProgressHttpEntity implements HttpEntity {
  private HttpEntity wrappedEntity;
  private ResponseHandler<?> listener;

  /**
   * Create a new entity.
   *
   * @param entity
   *    The entity to wrap progress reporting around.
   * @param listener
   *    The listener to notify of the progress.
   */
  public <T> ProgressHttpEntity(HttpEntity entity, ResponseHandler<T> listener) {
    this.wrappedEntity = entity;
    this.listener     = listener;
  }

  @Override
  public void consumeContent() throws IOException {
    wrappedEntity.consumeContent();
  }

  @Override
  public InputStream getContent() throws IOException {
    return wrappedEntity.getContent();
  }

  @Override
  public Header getContentEncoding() {
    return wrappedEntity.getContentEncoding();
  }

  @Override
  public long getContentLength() {
    return wrappedEntity.getContentLength();
  }

  @Override
  public Header getContentType() {
    return wrappedEntity.getContentType();
  }

  @Override
  public boolean isChunked() {
    return wrappedEntity.isChunked();
  }

  @Override
  public boolean isRepeatable() {
    return wrappedEntity.isRepeatable();
  }

  @Override
  public boolean isStreaming() {
    return wrappedEntity.isStreaming();
  }

  @Override
  public void writeTo(OutputStream out) throws IOException {
    // A new counter is made per call, so a repeatable entity written twice starts from zero each
    // time.
    wrappedEntity.writeTo(new ProgressOutputStream(out, listener));
  }

  /**
   * Counts bytes on their way to the real stream; bytesWritten is the running total and
   * lastReportedBytes the total at the last report.
   */
  private final class ProgressOutputStream extends OutputStream {
    private OutputStream delegate;
    private ResponseHandler<?> listener;
    private long bytesWritten;
    private long lastReportedBytes;

    public <T> ProgressOutputStream(OutputStream outStream, ResponseHandler<T> listener) {
      this.delegate = outStream;
      this.listener = listener;
    }

    private void notifyProgress() {
      if (listener != null) {
        // Reports only after more than 1000 new bytes. With 600-byte writes, totals 600 and 1200
        // give one report at 1200, 1800 gives none and 2400 gives the next. A tail under the
        // threshold is not reported, so the last onProgress may fall short of the body size.
        if (bytesWritten - lastReportedBytes > 1000) {
          lastReportedBytes = bytesWritten;
          listener.onProgress(bytesWritten);
        }
      }
    }

    @Override
    public void close() throws IOException {
      delegate.close();
    }

    @Override
    public void flush() throws IOException {
      delegate.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
      delegate.write(oneByte);
      bytesWritten++;
      notifyProgress();
    }

    @Override
    public void write(byte[] buffer) throws IOException {
      delegate.write(buffer);
      bytesWritten += buffer.length;
      notifyProgress();
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
        throws IOException {
      delegate.write(buffer, offset, count);
      // Adds count, not buffer.length, since only that slice was written.
      bytesWritten += count;
      notifyProgress();
    }
  }
}
