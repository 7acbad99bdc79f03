/*
 * Picks the icon and the background for a grade name and expands the name into a longer title.
 * Matching is by substring, so a name with extra text around the tier word still matches. The
 * seven GRADE_ constants hold the tier words, and "传奇" is also accepted for the top tier.
 */
package cn.com.zalvavia.tools;

import android.support.annotation.NonNull;

import cn.com.zalvavia.R;

public class LevelManager {

    public static final String GRADE_1="青铜";
    public static final String GRADE_2="白银";
    public static final String GRADE_3="黄金";
    public static final String GRADE_4="铂金";
    public static final String GRADE_5="钻石";
    public static final String GRADE_6="王者";
    public static final String GRADE_7="传说";

    /**
     * Resources are numbered so that 1 goes with GRADE_1, the lowest tier, and 7 with the highest.
     */
    public static final int ICON_1= R.drawable.level_icon_1;
    public static final int ICON_2= R.drawable.level_icon_2;
    public static final int ICON_3= R.drawable.level_icon_3;
    public static final int ICON_4= R.drawable.level_icon_4;
    public static final int ICON_5= R.drawable.level_icon_5;
    public static final int ICON_6= R.drawable.level_icon_6;
    public static final int ICON_7= R.drawable.level_icon_7;

    public static final int BG_1= R.drawable.level_bg_1;
    public static final int BG_2= R.drawable.level_bg_2;
    public static final int BG_3= R.drawable.level_bg_3;
    public static final int BG_4= R.drawable.level_bg_4;
    public static final int BG_5= R.drawable.level_bg_5;
    public static final int BG_6= R.drawable.level_bg_6;
    public static final int BG_7= R.drawable.level_bg_7;

    public static int getIcon(@NonNull String gradeName){
        // Tests run from the highest tier down and the first hit wins, so a name holding both "王者"
        // and "青铜" gets ICON_6. A name with no tier word, the empty string included, falls to
        // ICON_1.
        return gradeName.contains("传说")||gradeName.contains("传奇")?ICON_7
                :gradeName.contains("王者")?ICON_6
                :gradeName.contains("钻石")?ICON_5
                :gradeName.contains("铂金")?ICON_4
                :gradeName.contains("黄金")?ICON_3
                :gradeName.contains("白银")?ICON_2:ICON_1;
    }

    public static int getBg(String gradeName){
        // Same order and fallback as getIcon, returning BG_ resources.
        return gradeName.contains("传说")||gradeName.contains("传奇")?BG_7
                :gradeName.contains("王者")?BG_6
                :gradeName.contains("钻石")?BG_5
                :gradeName.contains("铂金")?BG_4
                :gradeName.contains("黄金")?BG_3
                :gradeName.contains("白银")?BG_2:BG_1;
    }
    public static String getFullName(String grade) {
        // Tests run from the lowest tier up, the opposite of getIcon. Only the first matching tier
        // gets its prefix, applied at every occurrence: "黄金3" becomes "荣耀黄金3". A name with no tier
        // word comes back unchanged.
        if (grade.contains(GRADE_1)) {
            grade = grade.replace(GRADE_1, "倔强" + GRADE_1);
        } else if (grade.contains(GRADE_2)) {
            grade = grade.replace(GRADE_2, "秩序" + GRADE_2);
        } else if (grade.contains(GRADE_3)) {
            grade = grade.replace(GRADE_3, "荣耀" + GRADE_3);
        } else if (grade.contains(GRADE_4)) {
            grade = grade.replace(GRADE_4, "尊贵" + GRADE_4);
        } else if (grade.contains(GRADE_5)) {
            grade = grade.replace(GRADE_5, "永恒" + GRADE_5);
        } else if (grade.contains(GRADE_6)) {
            grade = grade.replace(GRADE_6, "最强" + GRADE_6);
        } else if (grade.contains(GRADE_7)) {
            grade = grade.replace(GRADE_7, "我是" + GRADE_7);
        } else if (grade.contains("传奇")) {
            grade = grade.replace("传奇", "我是传奇");
        }
        return grade;
    }
}
