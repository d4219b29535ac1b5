/*
 * Base for parsers that adds text parsing and treats every parsed value as valid.
 */
package app.net.parser;

public abstract class AbstractParser<T> implements Parser {

    public abstract Object parseText(String text, String charset);

    // 默认所有解析结果均有效
    @Override
    public boolean isValid(Object value) {
        return true;
    }
}
