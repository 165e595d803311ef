/*
 * Holds one private string constant named as a log tag.
 */
package baca.komik.ncb.activitys;

import androidx.annotation.NonNull;

public final class SearchListTags
{
    @NonNull private static final String searchListActivityTag = "SearchAndListActivity_T";
}
