package callbacks;

/**
 * 描述:数据处理者
 */
public interface Handler2 {
}
