/*
 * Describes one form input field (tag name, hint, input type, view id, visibility) through a
 * read-only interface that is built with the nested FieldSpecBuilder. The builder collects values
 * from chained setters, and build() checks them before returning a private immutable
 * implementation.
 */
package no.dravanor.loyaltyapp.components.identity;

public interface FieldSpec {
    String getTagName();

    String getHint();

    int getInputType();

    int getId();

    boolean isVisible();

    /**
     * Until set, visible is true, id and inputType are 0, and hint and tagName are null.
     */
    class FieldSpecBuilder {
        private int id;
        /**
         * No setter assigns hintText, so it stays 0 and build() in effect requires a non-null
         * hint.
         */
        private int hintText;
        private String hint;
        private String tagName;
        private boolean visible = true;
        private int inputType;

        public FieldSpecBuilder() {

        }

        public FieldSpecBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public FieldSpecBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public FieldSpecBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public FieldSpecBuilder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public FieldSpec build() {
            // Throws unless a hint is present (non-null text or a non-zero hintText) and tagName
            // is non-null and non-empty; e.g. setHint("Name") with setTagName("") still fails.
            if ((hintText == 0 && this.hint == null) || this.tagName == null || this.tagName.isEmpty()) {
                throw new IllegalArgumentException(FieldSpecBuilder.class.getSimpleName() + " hint and tagName must be set");
            }
            return new FieldSpecImpl(this.id, this.hintText, this.inputType, this.tagName, this.hint, visible);
        }

        public FieldSpecBuilder setTagName(String tagName) {
            this.tagName = tagName;
            return this;
        }

        /**
         * Every field is final and copied from the builder once, so a built spec does not change
         * when the builder is reused.
         */
        private static class FieldSpecImpl implements FieldSpec {
            private final int id;
            private final int inputType;
            private final boolean visible;
            private final String hint;
            private final String tagName;

            // hintText is accepted but not kept
            public FieldSpecImpl(int id, int hintText, int inputType, String tagName, String hint, boolean visible) {
                this.id = id;
                this.inputType = inputType;
                this.tagName = tagName;
                this.hint = hint;
                this.visible = visible;
            }

            @Override
            public String getTagName() {
                return tagName;
            }

            @Override
            public String getHint() {
                return hint;
            }

            @Override
            public int getInputType() {
                return inputType;
            }

            @Override
            public int getId() {
                return id;
            }

            @Override
            public boolean isVisible() {
                return visible;
            }
        }
    }
}
