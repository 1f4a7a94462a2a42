/*
 * Builds styled text: the Builder collects options, and create() copies the text into a new
 * SpannableStringBuilder and applies the chosen spans.
 */
package com.example.utilslibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

/**
 * 带样式文字的构建，如划掉的原价：getBuilder("¥ 12").setStrikethrough().create()
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final CharSequence text;
        private boolean strikethrough;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * 加删除线
         */
        public Builder setStrikethrough() {
            strikethrough = true;
            return this;
        }

        /**
         * Each call returns a fresh builder, so results of separate calls do not share spans.
         */
        public SpannableStringBuilder create() {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (strikethrough) {
                // The strikethrough covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted later at either end from being struck through.
                builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }
}
