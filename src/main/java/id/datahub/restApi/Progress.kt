/*
 * Wraps an OkHttp ResponseBody so that reading its body reports progress to a ProgressListener.
 * ProgressResponseBody passes content type and length straight through from the wrapped body. Its
 * source() wraps the wrapped body's source in a ForwardingSource that adds up the bytes read. It
 * then calls update after every read, including the final read that returns -1 and passes done as
 * true.
 */
package id.datahub.restApi

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class Progress {
    // listens for progress reporting
    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }
    class ProgressResponseBody(private val responseBody: ResponseBody, private val progressListener: ProgressListener) : ResponseBody() {
        private lateinit var bufferedSource: BufferedSource

        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun source(): BufferedSource {
            // Each call builds a new counting wrapper whose total starts at zero, and keeps it in
            // bufferedSource.
            bufferedSource = Okio.buffer(source(responseBody.source()))

            return bufferedSource
        }

        private fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                internal var totalBytesRead = 0L

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0

                    // For example, reads of 8192 bytes, then 1808 bytes, then -1 call update with
                    // (8192, len, false), then (10000, len, false), then (10000, len, true). len
                    // is whatever the wrapped body reports, and OkHttp gives -1 when the length is
                    // unknown.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)

                    return bytesRead
                }
            }
        }
    }
}
