package passport.module

/**
 * Body of the "PassportInit" thread that PassportInit.init starts: runs the stored start task.
 */
object LazyInitAction : () -> Unit {
    override fun invoke() {
        LazyPassportInit.init()
    }
}
