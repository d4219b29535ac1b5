package share;

/**
 * Has no members beyond the default constructor.
 */
public class ShareHelper
{
}
