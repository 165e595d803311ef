/*
 * Stores downloaded comics in the app's internal files directory and reads them back. Each book
 * gets a folder under the offline root, named by its id, which holds a .txt JSON file with the
 * book's details and a Chapter subfolder. That subfolder has one folder of page images per
 * chapter, named by the chapter id with its slashes removed. The loaders scan every book folder on
 * a new thread, then post the results into a caller's list and adapter on the main looper. Writers
 * must have folders in place first: saveJsonInternal creates the book's Chapter folder, but
 * saveBitmapInternal creates none.
 */
package baca.komik.scrape.helper

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import app.adapter.OfflineBookAdapter
import app.adapter.OfflineBookListAdapter
import app.config.AppConfig
import app.model.Chapter
import app.model.MangaOffline
import app.model.MangaTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Collections

class OfflineStorage {

    companion object {
        /**
         * Both path segments start and end with '/', so joining filesDir, the book id and the
         * chapter id needs no extra separators, e.g. filesDir + "/MangaIndoSave/" + id +
         * "/Chapter/" + chapter.
         */
        private val offlineRootDir = "/MangaIndoSave/"
        private val chapterDir = "/Chapter/"

        /**
         * Parses every .txt file found one level inside each book folder, so a book folder with
         * two .txt files adds two entries. The root's non-zero length() is the only check made
         * before listing. The download section is hidden when nothing is found and shown
         * otherwise.
         */
        private fun loadMangaOfflineList(listMangaOffline: ArrayList<MangaOffline>,context: Context,layoutDownload:View,bookOfflineHoriAdapter: OfflineBookAdapter) {
            val found = ArrayList<MangaOffline>()
            val offlineRootDir = File(context.filesDir.absolutePath + getOfflineRootDirName())
            if (offlineRootDir.length().toInt() != 0) {
                for (i in offlineRootDir.listFiles()) {
                    for (file in i.listFiles()) {
                        if (file.path.contains(".txt")) {
                            val json = readJsonFile(file.path, context)
                            "queryAllOfflineBookHoriFromInternal: json $json".logThis()
                            found.add(
                                JsonHelper.parseMangaOffline(
                                    json
                                )
                            )

                        }
                    }

                }
                "queryOfflineFile: list off ${found.size}".logThis()
                // This runs on a background thread (see loadMangaOfflineAsync), so the list the
                // adapter shows and the views are changed on the main looper.
                Handler(Looper.getMainLooper()).post {
                    listMangaOffline.clear()
                    listMangaOffline.addAll(found)
                    if (listMangaOffline.isEmpty()) {
                        layoutDownload.visibility = View.GONE
                        bookOfflineHoriAdapter.notifyDataSetChanged()
                    } else {
                        layoutDownload.visibility = View.VISIBLE
                        bookOfflineHoriAdapter.notifyDataSetChanged()
                    }
                }

            }else{
                // The root counted as empty, so earlier entries are cleared and the view matches
                // what is stored.
                Handler(Looper.getMainLooper()).post {
                    listMangaOffline.clear()
                    bookOfflineHoriAdapter.notifyDataSetChanged()
                    layoutDownload.visibility = View.GONE
                }
            }

        }

        /**
         * Runs the same scan as loadMangaOfflineList but reverses the visibility rule:
         * layoutDownload is shown when no books are found and hidden when there are some.
         */
        private fun loadBookOfflineList(listBookOffline: ArrayList<MangaOffline>,context: Context,layoutDownload: View,adapter: OfflineBookListAdapter) {
            val found = ArrayList<MangaOffline>()
            val offlineRootDir = File(context.filesDir.absolutePath + getOfflineRootDirName())
            if (offlineRootDir.length().toInt() != 0) {
                for (i in offlineRootDir.listFiles()) {
                    for (file in i.listFiles()) {
                        if (file.path.contains(".txt")) {
                            val json = readJsonFile(file.path, context)
                            found.add(JsonHelper.parseMangaOffline(json))
                        }
                    }
                }
                "queryOfflineFile: list off ${found.size}".logThis()
                Handler(Looper.getMainLooper()).post {
                    listBookOffline.clear()
                    listBookOffline.addAll(found)
                    if (listBookOffline.isEmpty()) {
                        layoutDownload.visibility = View.VISIBLE
                        adapter.notifyDataSetChanged()
                    } else {
                        layoutDownload.visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }
                }

            }else{
                Handler(Looper.getMainLooper()).post {
                    listBookOffline.clear()
                    adapter.notifyDataSetChanged()
                    layoutDownload.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Builds the same chapter folder path that queryChapterContents reads. A chapter therefore
         * counts as downloaded once anything with that name exists, whatever it holds.
         */
        fun isChapterDownloaded(context: Context,chapId:String,bookId:String):Boolean{
            val destFile = File(context.filesDir.absolutePath+getOfflineRootDirName()+bookId+ getChapterDirName()+chapId.replace("/",""))
            "checkChapterExist: ${destFile.exists()}".logThis()
            return destFile.exists()
        }

        /**
         * An empty string gives a new empty list by passing "[]" through Gson. Any other text must
         * be a JSON array of Chapter, or Gson throws. The TypeToken keeps the element type, so
         * items come back as Chapter rather than as generic maps.
         */
        fun parseChapterList(json: String): ArrayList<Chapter> {
            val chapterList = ArrayList<Chapter>()
            val emptyList = Gson().toJson(chapterList)
            val listType = object : TypeToken<ArrayList<Chapter>>() {}.type
            val customList: ArrayList<Chapter> = if (json.isNotEmpty()) {
                Gson().fromJson(json, listType)
            } else {
                Gson().fromJson(emptyList, listType)
            }

            return customList
        }

        /**
         * Counterpart of parseChapterList; its output can be fed straight back to it.
         */
        fun serializeChapterList(list: ArrayList<Chapter>):String{
            val listType = object : TypeToken<ArrayList<Chapter>>() {}.type
            return Gson().toJson(list, listType)
        }


        /**
         * Deletes the path and up to three levels beneath it, innermost first, because File.delete
         * removes a directory only when it is empty. Entries nested deeper are not visited, so
         * their ancestor folders remain. A plain file path skips the loops and is deleted
         * directly.
         */
        fun deleteRecursively(path: String) {
            val file = File(path)
            if (file.isDirectory) {
                if(file.length().toInt() != 0) {
                    for (i in file.listFiles()) {
                        if (i.isDirectory && i.length().toInt() > 0) {
                            for (j in i.listFiles()) {
                                if (j.isDirectory && j.length().toInt() > 0) {
                                    for (k in j.listFiles()) {
                                        k.delete()
                                    }
                                }
                                j.delete()
                            }
                        }
                        i.delete()
                    }
                }
            }
            if (file.exists()) {
                file.delete()
            }
        }

        fun getChapterDirName():String{
            return chapterDir
        }

        fun getOfflineRootDirName():String{
            return offlineRootDir
        }

        /**
         * Returns the file as UTF-8 text with a newline after every line, the last one included.
         * Any exception, such as a missing file, is logged, and whatever was read so far is
         * returned, which can be nothing at all.
         */
        fun readJsonFile(filePath: String, context: Context):String{
            val strBuilder = StringBuilder()
            try {
                "getJsonFromInternal: fileName $filePath".logThis()
                val file = File(filePath)
                "getJsonFromInternal: file path ${file.absolutePath}".logThis()
                FileInputStream(file).use { inputStream ->
                    val bufferedReader = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))

                    var line = bufferedReader.readLine()
                    "getJsonFromInternal: line $line".logThis()
                    while (line != null) {
                        strBuilder.appendLine(line)
                        "getJsonFromInternal: builder ${strBuilder.length}".logThis()
                        line = bufferedReader.readLine()
                    }
                }
            }catch (e:Exception){
                "getJsonFromInternal: ex ${e.message}".logThis()
            }

            return strBuilder.toString()
        }

        /**
         * Looks for the book folder whose name equals idManga and parses its .txt file; if the
         * folder holds several, the last one listed wins. Because of the !! operators, a missing
         * root folder, a missing book or a book without a .txt file ends in a NullPointerException
         * instead of a null return.
         */
        fun findBookOfflineById(context: Context,idManga:String): MangaOffline {
            var mangaOffline: MangaOffline? = null
            val dirs = File(context.filesDir.absolutePath + getOfflineRootDirName())
            "getBookOfflineById: size ${dirs.listFiles()!!.size}".logThis()
            if (dirs.length().toInt() != 0) {
                for (i in dirs.listFiles()!!) {
                    if (i.name == idManga) {
                        if (i.length().toInt() > 0) {
                            for (child in i.listFiles()!!) {
                                if (child.name.endsWith(".txt")) {
                                    "getBookOfflineById: it1 ${child.path}".logThis()
                                    val json = readJsonFile(child.path,context)
                                    "getBookOfflineById: jsonBook $json".logThis()
                                    mangaOffline = JsonHelper.parseMangaOffline(json)
                                }
                            }
                        }
                    }
                }
            }

            return mangaOffline!!
        }

        /**
         * True only for the MEDIA_MOUNTED state; a read-only mount reports a different state and
         * returns false.
         */
        fun isExternalStorageMounted(): Boolean {
            val state = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == state
        }

        /**
         * Returns at once and runs the scan on a new plain thread. The caller's list changes
         * later, on the main looper, so it cannot be read for the result right after this call.
         */
        fun loadMangaOfflineAsync(context: Context,listMangaOffline: ArrayList<MangaOffline>,bookOfflineHoriAdapter: OfflineBookAdapter,layoutDownload:View) {
            Thread {
                loadMangaOfflineList(listMangaOffline,context,layoutDownload,bookOfflineHoriAdapter)
            }.start()
        }

        fun loadBookOfflineAsync(context: Context,listBookOffline: ArrayList<MangaOffline>,adapter: OfflineBookListAdapter,layoutDownload: View){
            Thread {
                loadBookOfflineList(listBookOffline,context,layoutDownload,adapter)
            }.start()
        }

        /**
         * Lists a downloaded chapter's page images and takes each page number from the file path,
         * using a rule chosen by the book id's source prefix. Ids with no known prefix get an
         * empty page number.
         */
        fun queryChapterContents(idBook: String, chapter: Chapter,context:Context): ArrayList<MangaTask> {
            val listContent = ArrayList<MangaTask>()
            val fileAllChap = File(context.filesDir.absolutePath + getOfflineRootDirName()+idBook+ getChapterDirName()+chapter.id!!.replace("/",""))
            "queryContentById: fileAllChap $fileAllChap".logThis()
            "queryContentById: idChap ${chapter.id!!.replace("/","")}".logThis()
            // A missing chapter folder has length 0, so the result is then an empty list.
            if(fileAllChap.length().toInt() != 0){
                for (i in fileAllChap.listFiles()!!){
                    var pageNumber = ""
                    // For bacakomik, the folder path, ".jpg" and slashes are stripped, so <chapter
                    // folder>/7.jpg gives "7".
                    if (idBook.startsWith("bacakomik")){
                        pageNumber = i.path.replace(fileAllChap.path,"").replace(".jpg","").replace("/","")
                    }else{
                        if (idBook.startsWith("komikindo")){
                            var subString = i.path
                            "queryContentById: subString $subString".logThis()
                            // keep the part after the last '-', without its folder and image extension
                            while (subString.contains("-")){
                                // Example: .../ch-5/img-12.png is cut after each '-' in turn,
                                // leaving "5/img-12.png" and then "12.png". That has no '/', so
                                // the page number is "12". With .../ch-5/12.png, the text left is
                                // "5/12.png", and the '/' cut gives "12".
                                subString = subString.substring(subString.indexOf("-")+1,subString.length)
                                if (!subString.contains("-")){
                                    if (subString.contains("/")){
                                        subString = subString.substring(subString.indexOf("/")+1,subString.length)
                                    }
                                    pageNumber = subString.replace(".jpg","").replace(".jpeg","").replace(".png","")
                                }
                            }
                        }else{
                            // komiku paths are handled exactly like komikindo ones.
                            if (idBook.startsWith("komiku")) {
                                var subString = i.path
                                "queryContentById: subString $subString".logThis()
                                while (subString.contains("-")) {
                                    subString = subString.substring(subString.indexOf("-") + 1, subString.length)
                                    if (!subString.contains("-")) {
                                        if (subString.contains("/")) {
                                            subString = subString.substring(subString.indexOf("/") + 1, subString.length)
                                        }
                                        pageNumber = subString.replace(".jpg", "").replace(".jpeg", "").replace(".png", "")
                                    }
                                }
                            }
                        }
                    }
                    "queryContentById: pageNumber $pageNumber".logThis()
                    listContent.add(MangaTask(i.path,i.path,pageNumber))
                }
            }
            // Orders pages by dataOriginal as integers, so "10" comes after "9" and not after "1".
            // If any value is null or not an integer, the exception is caught and the list may
            // stay unsorted or partly sorted.
            try {
                Collections.sort(listContent) { left: MangaTask, right: MangaTask ->
                    val leftNumber: Int = left.dataOriginal!!.toInt()
                    val rightNumber: Int = right.dataOriginal!!.toInt()
                    leftNumber - rightNumber
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            for (i in listContent){
                "queryContentById: sort ${i.dataOriginal}".logThis()
            }

            return listContent
        }

        /**
         * fileName is appended to filesDir as given, so it must begin with '/' and its folders
         * must already exist. The bitmap is written as a JPEG at quality 100 and replaces any file
         * already there; failures are only logged.
         */
        fun saveBitmapInternal(bitmap: Bitmap, context: Context, fileName: String) {
            try {
                val destination = File(context.filesDir.absolutePath + fileName)
                "saveImageInternal: ${destination.absolutePath}".logThis()
                FileOutputStream(destination).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                }
            } catch (e: Exception) {
                "saveJsonToInternal: ex ${e.message}".logThis()
                e.printStackTrace()
            }

        }

        /**
         * Creates the book's Chapter folder first, so later chapter writes under it have a parent.
         * The JSON goes to filesDir + filePath, chosen by the caller, as UTF-8 bytes that
         * readJsonFile can read back. Errors are logged, not thrown.
         */
        fun saveJsonInternal(json:String, context: Context, bookId:String,filePath: String){
            try {
                val chapDir = File(context.filesDir.absolutePath+ getOfflineRootDirName()+bookId+ getChapterDirName())
                if (!chapDir.exists()){
                    chapDir.mkdirs()
                }

                val destFile = File(context.filesDir.absolutePath + filePath)
                FileOutputStream(destFile).use { outputStream ->
                    outputStream.write(json.toByteArray())
                    outputStream.flush()
                }
            }catch (e:Exception){
                "saveJsonToInternal: ex ${e.message}".logThis()
                e.printStackTrace()
            }

        }

    }
}
