/*
 * Zero-argument function that looks up the fragment's RecommendViewModel through
 * findViewController, passing MainViewModel as the owner class, and casts the result to
 * RecommendViewModel.
 */
package app.goals.paging;

import com.iqiyi.flag.main.MainViewModel;

import app.common.util.AppUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainViewModelProvider extends Lambda implements Function0 {
    public MainViewModelProvider(PopularFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        return (RecommendViewModel) AppUtilsKt.findViewController(fragment, MainViewModel.class, RecommendViewModel.class);
    }
    
    public final PopularFragment fragment;
}
