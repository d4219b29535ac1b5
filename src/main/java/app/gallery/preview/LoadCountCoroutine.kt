package app.gallery.preview

suspend fun LocalMediaSelectViewModel.loadCount(index: Int) {
    // Publishes the index of the item just prepared as the view model's selected count.
    selectedCount.setValue(index)
}
