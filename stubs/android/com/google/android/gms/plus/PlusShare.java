// Stand-in for com.google.android.gms.plus.PlusShare (Play services, Google+ sharing): builds the
// share as a plain ACTION_SEND intent (Google+ itself no longer exists), with the text and the
// attached stream.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    private PlusShare() {
    }

    public static class Builder {

        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder addStream(Uri streamUri) {
            if (streamUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, streamUri);
            }
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
