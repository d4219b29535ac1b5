/*
 * Email input that offers completions by joining the typed text with a fixed list of domain
 * suffixes. initView fills the suffix list, installs the adapter and a SuggestionWatcher, and sets
 * the threshold to one character. buildSuggestions, reached directly or through updateSuggestions,
 * rebuilds the adapter's list from the current text and shows the drop-down. The fromInit flag
 * suppresses one drop-down: construction sets it, setText with non-empty text sets it, and the
 * next buildSuggestions clears it. The adapter's filter never narrows the list; it republishes
 * whatever buildSuggestions stored.
 */
package psdk.widget;

import com.iqiyi.flag.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.plugin.util.PluginUtils;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;
import widget.listener.SuggestionWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框，根据输入内容下拉提示常用邮箱后缀。
 */
public class EAC extends AutoCompleteTextView {

	/**
	 * Each suffix starts with '@' and is matched against the part of the input after the first
	 * '@'.
	 */
	public String[] suffixes;
    /**为true时本次内容变化不弹出下拉框*/
    public boolean fromInit = false;

	public EAC(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Setup failures in this inflation constructor are logged rather than thrown; the
            // context-only constructor below has no such guard.
            initView(context, true);
        } catch (Exception e) {
            PluginUtils.logException(e);
        }
    }

	public EAC(Context context) {
		super(context);
		initView(context, true);
	}
	
	public final void initView(Context context,boolean fromInit) {
        SessionHelper.getCurrentUserInfo();

        this.suffixes = new String[]{"@qq.com", "@126.com", "@163.com","@vip.163.com","@sina.com","@sina.cn",
                "@hotmail.com", "@gmail.com","@foxmail.com","@yahoo.com","@yahoo.com.cn","@yahoo.cn","@139.com","@tom.com","@188.com"};
		// Both constructors pass true, so the first buildSuggestions after creation rebuilds the
		// list without showing the drop-down.
		this.fromInit = fromInit;

        setDropDownBackgroundResource(R.drawable.psdk_phone_autocomplete_input_bg);
		EmailSuggestionAdapter emailSuggestionAdapter = new EmailSuggestionAdapter(context);
		setAdapter(emailSuggestionAdapter);

		SuggestionWatcher suggestionWatcher = new SuggestionWatcher(this, context, emailSuggestionAdapter);
		addTextChangedListener(suggestionWatcher);
		setThreshold(1); //输入一个字符即弹出下拉框
	}
	
	/**
	 * 邮箱输入下拉列表能够自动提示
	 */
	public class EmailSuggestionAdapter extends BaseAdapter implements Filterable {
		public SuggestionFilter filter;

		public Context context;

		public List<String> suggestions;//暂存的匹配到的数据集合

		public EmailSuggestionAdapter(Context context) {
			this.context = context;
			this.suggestions = new ArrayList<String>();
		}

		@Override
		public int getCount() {
			return suggestions == null ? 0 : suggestions.size();
		}

		@Override
		public Filter getFilter() {
			if (filter == null)
				filter = new SuggestionFilter();
			return filter;
		}

		@Override
		public Object getItem(int pos) {
			return suggestions == null ? null : suggestions.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View conv, ViewGroup parent) {
			TextView textView;
			if (conv == null) {
				textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.psdk_a3_text));

				textView.setTextSize(14);
				textView.setPadding(3,20, 0, 20);
			} else {
				textView = (TextView) conv;
			}
			// A reused view keeps the color, size and padding it got when first created; only its
			// text is replaced.
			textView.setText(suggestions.get(pos));

			return textView;
		}

		private class SuggestionFilter extends Filter {
			/**
			 * Ignores inSequence and returns the list that buildSuggestions already filled, so the
			 * drop-down content comes entirely from buildSuggestions.
			 */
			@Override
			public FilterResults performFiltering(CharSequence inSequence) {
				FilterResults filterResults = new FilterResults();
				if (suggestions == null) {
					suggestions = new ArrayList<String>();
				}
				filterResults.values = suggestions;
				filterResults.count = suggestions.size();

				return filterResults;
			}

			@Override
			public void publishResults(CharSequence sequence, FilterResults filterResults) {
				// An empty list invalidates the data set; a non-empty one refreshes the existing
				// rows.
				if (filterResults.count > 0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * 根据输入内容刷新邮箱后缀提示，供输入监听调用
	 */
	public static void updateSuggestions(EAC view, Context context, String text, EmailSuggestionAdapter emailSuggestionAdapter) {
		view.buildSuggestions(context, text, emailSuggestionAdapter);
	}

	/**
	 * 根据输入内容显示匹配到的邮箱后缀提示
	 */
	public final void buildSuggestions(Context context, String text, EmailSuggestionAdapter emailSuggestionAdapter) {
		// The raw text is always the first entry while the list exists, even when it is empty, so
		// getCount is at least 1 after a rebuild.
		if(emailSuggestionAdapter.suggestions != null){
            emailSuggestionAdapter.suggestions.clear();
            emailSuggestionAdapter.suggestions.add(text);
        }
			
		String suffix;
		if(text.length() > 0) {
			for (int i = 0, n = suffixes.length; i < n; ++i) {
				suffix = suffixes[i];
				if (text.contains("@")){
					if (suffix.contains(text.substring(text.indexOf("@") + 1, text.length()))){
						emailSuggestionAdapter.suggestions.add(text.substring(0, text.indexOf("@")) + suffix);
					}
				} else {
					emailSuggestionAdapter.suggestions.add( text + suffix);
				}
			}
			// 仅有输入内容本身和一个相同的补全项时不再提示
			if (null != emailSuggestionAdapter.suggestions && emailSuggestionAdapter.suggestions.size() == 2
					&& emailSuggestionAdapter.suggestions.get(0).equals(emailSuggestionAdapter.suggestions.get(1))) {
				emailSuggestionAdapter.suggestions.clear();
			}
		}
		
		// While fromInit is set, the list is rebuilt silently with no notify and no drop-down. The
		// flag is then cleared, so only one change is suppressed.
		if(null != context && !fromInit){
			emailSuggestionAdapter.notifyDataSetChanged();
			showDropDown();  //每次动态显示下拉列表
		}
		fromInit = false;
	}


	public void setFrominit(boolean fromInit) {
		this.fromInit = fromInit;
	}

	@Override
	public void setSelection(int start) {
		super.setSelection(start);
		// A cursor at position 0 leaves the drop-down open; any later position closes it.
		if(start > 0){
			dismissDropDown();//点下拉框后隐藏下拉列表
		}
	}

	/**
	 * 设置了非空内容时，下次内容变化不弹出下拉列表
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null or empty text leaves fromInit as it was.
		if(text != null && !PassportUtils.isEmptyOrNull(text.toString())){
			fromInit = true;
		}
		super.setText(text, type);
	}

}
