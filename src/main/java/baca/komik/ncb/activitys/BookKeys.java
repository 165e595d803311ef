/*
 * Holds one public string constant used as the key for a book id.
 */
package baca.komik.ncb.activitys;

import androidx.annotation.NonNull;

public final class BookKeys
{
    @NonNull public static final String bookIdKey = "KEY_BOOK_ID";
}
