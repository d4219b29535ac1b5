package callbacks;

/**
 * 描述:数据观察者
 */
public interface Observer {
}
