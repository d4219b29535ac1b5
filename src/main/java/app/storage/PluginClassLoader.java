package app.storage;

/**
 * Loads classes from a downloaded plug-in through its inner loader; ready once that loader exists.
 */
public class PluginClassLoader extends ClassLoader {
    public ClassLoader loader;
    public boolean ready;

    public PluginClassLoader(ClassLoader loader, ClassLoader parent) {
        super(parent);
        this.loader = loader;
        this.ready = loader != null;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (loader == null) {
            throw new ClassNotFoundException(name);
        }
        return loader.loadClass(name);
    }
}
