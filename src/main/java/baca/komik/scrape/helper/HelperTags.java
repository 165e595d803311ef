/*
 * Holds one private string constant named as a tag.
 */
package baca.komik.scrape.helper;

import androidx.annotation.NonNull;

public final class HelperTags
{
    @NonNull private static final String internalHelperTag = "InternalHelper";
}
