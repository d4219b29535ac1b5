package config;

/**
 * One dialling area of get_support_areacode, as AreaListParser builds it: its name, dialling code,
 * index letter and region code.
 */
public class AreaCode {
    public String name;
    public String code;
    public String indexLetter;
    public String regionCode;

    public AreaCode(String name, String code, String indexLetter, String regionCode) {
        this.name = name;
        this.code = code;
        this.indexLetter = indexLetter;
        this.regionCode = regionCode;
    }
}
