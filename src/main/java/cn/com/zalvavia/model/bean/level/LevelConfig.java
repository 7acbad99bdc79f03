/*
 * Serializable level threshold entry whose minimum value and type are kept as strings.
 */
package cn.com.zalvavia.model.bean.level;

import java.io.Serializable;

public class LevelConfig implements Serializable {
    public String minValue;
    public String levelType;
    public String levelTypeName;
}
