package jp.sf.tatooine.base.utils;

/**
 * 名前の表記を変換するユーティリティです。
 */
public final class NameUtils {

    private NameUtils() {
        // 処理なし
    }

    /**
     * キャメルケースの名前をアンダースコア区切りの小文字にします。(FooBarBaz → foo_bar_baz)
     * 
     * @param name
     *            名前
     * @return アンダースコア区切りの名前
     */
    public static String underscore(String name) {
        return name.replaceAll("([A-Z]+)([A-Z][a-z])", "$1_$2") //$NON-NLS-1$ //$NON-NLS-2$
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2") //$NON-NLS-1$ //$NON-NLS-2$
                .replace('-', '_').toLowerCase();
    }

    /**
     * アンダースコア区切りの名前をクラス名の形にします。(foo_bar_baz → FooBarBaz)
     * 
     * @param name
     *            名前
     * @return クラス名の形の名前
     */
    public static String classify(String name) {
        StringBuilder builder = new StringBuilder();
        for (String word : name.split("_")) { //$NON-NLS-1$
            if (word.length() > 0) {
                builder.append(Character.toUpperCase(word.charAt(0)));
                builder.append(word.substring(1));
            }
        }
        return builder.toString();
    }
}
