package app.flag.goallist

/**
 * 刷新用户信息
 */
fun ProfileFragment.refreshUserInfo() {
	// A missing viewModel passes null to updateUi.
	val user = viewModel?.user
	updateUi(user)
}
