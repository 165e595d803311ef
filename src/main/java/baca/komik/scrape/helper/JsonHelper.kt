package baca.komik.scrape.helper

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.model.Chapter
import app.model.MangaList
import app.model.MangaOffline

/**
 * Helper class for JSON serialization and deserialization.
 */
@Keep
public class JsonHelper {

    constructor()

    /**
     * Companion object holding static Gson parsing methods.
     */
    public companion object {

        /**
         * Log tag for debugging.
         */
        public val TAG: String = "JsonHelper_T"

        /**
         * Parses JSON string to Chapter object.
         */
        public fun parseChapter(json: String): Chapter {
            // Chapter is not generic, so this token equals Chapter::class.java.
            val t: Type = object: TypeToken<Chapter>() {}.type
            // Malformed JSON throws JsonSyntaxException, and empty input makes Gson return null
            // instead of a Chapter. Each call builds its own Gson, so no settings are shared
            // between calls.
            return Gson().fromJson(json, t)
        }

        /**
         * Parses JSON string to ArrayList of strings.
         */
        public fun parseStringList(json: String): ArrayList<String> {
            // The anonymous TypeToken subclass keeps String as the element type, which erasure
            // would lose with ArrayList::class.java.
            val t: Type = object: TypeToken<ArrayList<String>>() {}.type
            return Gson().fromJson(json, t)
        }

        /**
         * Parses JSON string to MangaList object.
         */
        public fun parseMangaList(json: String): MangaList {
            val t: Type = object: TypeToken<MangaList>() {}.type
            return Gson().fromJson(json, t)
        }

        /**
         * Parses JSON string to MangaOffline object.
         */
        public fun parseMangaOffline(json: String): MangaOffline {
            val t: Type = object: TypeToken<MangaOffline>() {}.type
            return Gson().fromJson(json, t)
        }

        /**
         * Parses JSON string to MangaList object (alternative parser).
         */
        public fun parseMangaListJson(json: String): MangaList {
            // This body is the same as parseMangaList, so both give the same result for the same
            // input.
            val t: Type = object: TypeToken<MangaList>() {}.type
            return Gson().fromJson(json, t)
        }

        /**
         * Converts ArrayList of strings to JSON string.
         */
        public fun toJsonStringList(list: ArrayList<String>): String {
            val t: Type = object: TypeToken<ArrayList<String>>() {}.type
            // Passing the type makes Gson serialize by the declared type rather than by the
            // runtime class of list.
            return Gson().toJson(list, t)
        }

        /**
         * Converts Chapter object to JSON string.
         */
        public fun toJsonChapter(chapter: Chapter): String {
            val t: Type = object: TypeToken<Chapter>() {}.type
            return Gson().toJson(chapter, t)
        }

        /**
         * Converts MangaOffline object to JSON string.
         */
        public fun toJsonMangaOffline(objects: MangaOffline): String {
            val t: Type = object: TypeToken<MangaOffline>() {}.type
            return Gson().toJson(objects, t)
        }

        /**
         * Converts MangaList object to JSON string.
         */
        public fun toJsonMangaList(objects: MangaList): String {
            val t: Type = object: TypeToken<MangaList>() {}.type
            return Gson().toJson(objects, t)
        }

        /**
         * Converts MangaList object to JSON string (alternative method).
         */
        public fun toJsonMangaListAlt(objects: MangaList): String {
            // This body is the same as toJsonMangaList.
            val t: Type = object: TypeToken<MangaList>() {}.type
            return Gson().toJson(objects, t)
        }
    }
}
