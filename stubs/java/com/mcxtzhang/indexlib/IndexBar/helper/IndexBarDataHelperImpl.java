// Stand-in for SuspensionIndexBar's (com.mcxtzhang.indexlib) IndexBarDataHelperImpl: convert() gives
// each item its Latin-letter key (Chinese through ICU's Han-Latin transliteration) and index tag, and
// sorts the list by tag ("#" last) and key.
package com.mcxtzhang.indexlib.IndexBar.helper;

import android.icu.text.Transliterator;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Normalizer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBarDataHelperImpl {
    private Transliterator hanLatin;

    public IndexBarDataHelperImpl convert(List<? extends BaseIndexPinyinBean> data) {
        if (data == null) return this;
        for (BaseIndexPinyinBean bean : data) {
            String key = latin(bean.getTarget() == null ? "" : bean.getTarget()).toUpperCase(Locale.ROOT);
            bean.setBaseIndexPinyin(key);
            String tag = key.isEmpty() ? "#" : key.substring(0, 1);
            bean.setBaseIndexTag(tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z' ? tag : "#");
        }
        Collections.sort(data, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean ha = "#".equals(a.getBaseIndexTag()), hb = "#".equals(b.getBaseIndexTag());
                if (ha != hb) return ha ? 1 : -1;
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        return this;
    }

    private String latin(String s) {
        boolean han = false;
        for (int i = 0; i < s.length() && !han; i++) {
            han = Character.UnicodeScript.of(s.charAt(i)) == Character.UnicodeScript.HAN;
        }
        if (han) {
            if (hanLatin == null) hanLatin = Transliterator.getInstance("Han-Latin");
            s = hanLatin.transliterate(s);
        }
        // drop accents (tone marks, diacritics), so "Zhōng" sorts as "ZHONG"
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
    }
}
