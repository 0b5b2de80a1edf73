/*
 * Gives the library one fixed set of resource ids, each copied from the application's R: strings,
 * the two dialog layouts, the views inside them, and a dialog style. Library code refers to these
 * constants instead of the app's R. Renaming or removing one of the matching app resources breaks
 * compilation here, not at run time. The nested classes only group the ids by resource type and
 * hold no other state.
 */
package com.jalvalor.lib;

import com.ixvono.air.R;

/**
 * Resource ids used by the library. The resources themselves are the app's: each id hands on the
 * matching entry of the app's R.
 */
public final class ResourceIds {

    /**
     * Texts for the empty link, empty file and no-network checks, the three download progress
     * messages, the upgrade dialog, and its cancel and confirm buttons.
     */
    public static final class StringIds {
        public static final int request_link_is_empty = R.string.request_link_is_empty;
        public static final int network_not_available = R.string.network_not_available;
        public static final int request_file_is_empty = R.string.request_file_is_empty;
        public static final int start_download = R.string.start_download;
        public static final int downloading_now = R.string.downloading_now;
        public static final int done_download = R.string.done_download;
        public static final int upgrade_dialog_download_failed = R.string.upgrade_dialog_download_failed;
        public static final int upgrade_dialog_download = R.string.upgrade_dialog_download;
        public static final int upgrade_dialog_default_message = R.string.upgrade_dialog_default_message;
        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
    }

    /**
     * Layouts of the progress dialog and of the holo-style message dialog.
     */
    public static final class LayoutIds {
        public static final int beauty_dialog_progressing = R.layout.beauty_dialog_progressing;
        public static final int beauty_dialog_holo = R.layout.beauty_dialog_holo;
    }

    /**
     * Views inside those two layouts: the root layouts, the progress text, the title bar's layout,
     * text, button and divider, the message text, and the positive, neutral and negative buttons
     * with the dividers between them.
     */
    public static final class ViewIds {
        public static final int beauty_dialog_progressing_layout = R.id.beauty_dialog_progressing_layout;
        public static final int beauty_dialog_progressing_text = R.id.beauty_dialog_progressing_text;
        public static final int beauty_dialog_holo_layout = R.id.beauty_dialog_holo_layout;
        public static final int beauty_dialog_common_title_layout = R.id.beauty_dialog_common_title_layout;
        public static final int beauty_dialog_common_title_text = R.id.beauty_dialog_common_title_text;
        public static final int beauty_dialog_common_title_button = R.id.beauty_dialog_common_title_button;
        public static final int beauty_dialog_common_title_divider = R.id.beauty_dialog_common_title_divider;
        public static final int beauty_dialog_holo_message_text = R.id.beauty_dialog_holo_message_text;
        public static final int dialog_positive_button = R.id.dialog_positive_button;
        public static final int dialog_neutral_button = R.id.dialog_neutral_button;
        public static final int dialog_negative_button = R.id.dialog_negative_button;
        public static final int dialog_negative_divider = R.id.dialog_negative_divider;
        public static final int dialog_neutral_divider = R.id.dialog_neutral_divider;
    }

    /**
     * The dialog style resource, handed on like the other ids.
     */
    public static final class StyleIds {
        public static final int BeautyDialog = R.style.BeautyDialog;
    }
}
