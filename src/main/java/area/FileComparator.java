package area;

/** What every region level (province, city, district) shows in a picker: its name. */
public interface FileComparator {
    String getName();
}
