/*
 * FileFilter that keeps only directories and drops regular files.
 */
package app.ad.video

import java.io.File
import java.io.FileFilter

/**
 * ディレクトリのみを通すフィルタ
 */
object DirectoryFileFilter : FileFilter {
    override fun accept(file: File) = file.isDirectory
}
