package app.ralravia;

/**
 * Has no members of its own. Callers cast it to CommonParamsProvider before use.
 */
public interface ExtraProvider {
}
