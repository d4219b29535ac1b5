package app.passport.helper;

public interface LoginNavigator {
}
