/*
 * Groups private string constants naming keys for a position, a manga list and a read type, plus a
 * log tag.
 */
package baca.komik.ncb.activitys;

import androidx.annotation.NonNull;

public final class ReadMangaKeys
{
    @NonNull private static final String positionKey = "KEY_POSITION";
    @NonNull private static final String mangaListKey = "KEY_MANGALIST";
    @NonNull private static final String typeReadKey = "KEY_TYPE_READ";
    @NonNull private static final String readMangaTag = "ReadMangaActivity_T";
}
