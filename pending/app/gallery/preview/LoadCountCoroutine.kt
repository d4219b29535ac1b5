package app.gallery.preview

suspend fun ThumbnailGenerator.loadCount() {
    // Publishes this generator's index as the view model's selected count.
    loader.viewModel.selectedCount.setValue(index)
}
