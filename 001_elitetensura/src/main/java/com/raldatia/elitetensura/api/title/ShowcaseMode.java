package com.raldatia.elitetensura.api.title;

import com.raldatia.elitetensura.api.PublicApi;

/** Public mirror of the player title data's showcase modes. */
@PublicApi
public enum ShowcaseMode {
    /**
     * Constant names must match PlayerTitleData.ShowcaseMode, because TitleApi converts between
     * them by name.
     */
    AUTO,
    /** Shows the title pinned with {@link TitleApi#setShowcase}. */
    PINNED,
    HIDDEN
}
