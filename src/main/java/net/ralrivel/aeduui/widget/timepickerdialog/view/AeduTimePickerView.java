/*
 * Drives five wheel views found in a given layout to pick either a calendar date or an hour and
 * minute, depending on the picker type. initDateTimePicker must run before getTime: it looks up
 * the wheels, fills them with numeric adapters, sets starting positions and hides the wheels the
 * type does not use. Wheel positions are zero-based indices, turned into values by adding
 * START_YEAR for years and 1 for months and days. Listeners on the year and month wheels rebuild
 * the day wheel with the right month length.
 */
package net.ralrivel.aeduui.widget.timepickerdialog.view;

import android.view.View;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.timepickerdialog.Listener.AeduOnWheelChangedListener;
import net.ralrivel.aeduui.widget.timepickerdialog.adapter.AeduNumericAeduWheelAdapter;
import net.ralrivel.aeduui.widget.timepickerdialog.dict.AeduTimePickerTypeEnum;

public class AeduTimePickerView {
    //屏幕高度
    public int screenheight;

    private View view;
    /**
     * These are assigned only in initDateTimePicker and are null until then.
     */
    private AeduWheelView wv_year;
    private AeduWheelView wv_month;
    private AeduWheelView wv_day;
    private AeduWheelView wv_hours;
    private AeduWheelView wv_mins;
    //默认显示类型 YYMMDD
    private AeduTimePickerTypeEnum aeduTimePickerTypeEnum;
    //默认可显示年份范围  1900-2100
    private static int START_YEAR = 1900, END_YEAR = 2100;


    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    /**
     * Static, so the change reaches every picker. The year adapter range and the index offsets in
     * the listeners and in getTime all read it, so it has to be set before initDateTimePicker.
     */
    public static void setSTART_YEAR(int sTART_YEAR) {
        START_YEAR = sTART_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int eND_YEAR) {
        END_YEAR = eND_YEAR;
    }

    public AeduTimePickerView(View view) {
        super();
        this.view = view;
        this.aeduTimePickerTypeEnum = AeduTimePickerTypeEnum.YYMMDD;
        setView(view);
    }

    public AeduTimePickerView(View view, AeduTimePickerTypeEnum aeduTimePickerTypeEnum) {
        super();
        this.view = view;
        this.aeduTimePickerTypeEnum = aeduTimePickerTypeEnum;
        setView(view);
    }

    /**
     * @Description: 初始化日期时间
     */
    public void initDateTimePicker(int year, int month, int day) {
        // 获取当前的时和分
        Calendar calendar = Calendar.getInstance();
        // Hour and minute come from the device clock at the time of the call; they are used only
        // when the type is HHMIN.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        initDateTimePicker(year, month, day, hour, min);
    }


    /**
     * @Description: 初始化日期时间
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {

        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        // Month numbers are matched as strings through String.valueOf(month + 1); February is in
        // neither list and falls to the leap-year rule.
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);


        // 年
        wv_year = (AeduWheelView) view.findViewById(R.id.year);
        // Index 0 is START_YEAR, so with the default of 1900 the year 2024 is selected by index
        // 124.
        wv_year.setAdapter(new AeduNumericAeduWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动


        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
        // 月
        wv_month = (AeduWheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new AeduNumericAeduWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // month is zero-based: 0 selects January, matching the +1 used in the day-length checks
        // and in getTime.
        wv_month.setCurrentItem(month);

        // 日
        wv_day = (AeduWheelView) view.findViewById(R.id.day);
        // For February (month 1) the leap rule decides: 2024 gets 29 days, 1900 gets 28 because it
        // divides by 100 but not by 400, and 2000 gets 29.
        wv_day.setCyclic(true);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // day is one-based while the index is zero-based, so day 15 selects index 14.
        wv_day.setCurrentItem(day - 1);


        //小时
        wv_hours = (AeduWheelView) view.findViewById(R.id.hour);
        //分
        wv_mins = (AeduWheelView) view.findViewById(R.id.min);

        // Only HHMIN gives the hour and minute wheels adapters. The date wheels are still set up
        // above but hidden, and YYMMDD hides the two time wheels.
        switch (aeduTimePickerTypeEnum) {
            case HHMIN:
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                wv_hours.setVisibility(View.VISIBLE);
                wv_mins.setVisibility(View.VISIBLE);

                wv_hours.setAdapter(new AeduNumericAeduWheelAdapter(0, 23));
                wv_hours.setCyclic(true);
                wv_hours.setLabel("时");
                wv_hours.setCurrentItem(h);

                wv_mins.setAdapter(new AeduNumericAeduWheelAdapter(0, 59));
                wv_mins.setCyclic(true);
                wv_mins.setLabel("分");
                wv_mins.setCurrentItem(m);
                break;
            case YYMMDD:
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                break;
            default:
        }


        // 添加"年"监听
        AeduOnWheelChangedListener wheelListener_year = new AeduOnWheelChangedListener() {
            @Override
            public void onChanged(AeduWheelView wheel, int oldValue, int newValue) {
                // February's length depends on the year, so a year change recomputes the day count
                // using the month wheel's current position.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 28));
                }
            }
        };
        // 添加"月"监听
        AeduOnWheelChangedListener wheelListener_month = new AeduOnWheelChangedListener() {
            @Override
            public void onChanged(AeduWheelView wheel, int oldValue, int newValue) {
                // Turns the month index into a number: index 1 gives 2, which is in neither list,
                // so the year wheel's current value picks 28 or 29.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new AeduNumericAeduWheelAdapter(1, 28));
                }
            }
        };

        // Year and month changes both rebuild the day wheel.
        wv_year.addChangingListener(wheelListener_year);
        // Both listeners are attached only after the starting positions are set.
        wv_month.addChangingListener(wheelListener_month);


        // 根据屏幕高度来指定选择器字体的大小
        int textSize = 0;

        switch (aeduTimePickerTypeEnum) {
            case HHMIN:
                // Integer division comes first: a screenheight of 1920 gives 19 * 3 = 57.
                // screenheight stays 0 unless assigned before this call, and then the size is 0,
                // as it is for any other type.
                textSize = screenheight / 100 * 3;
                break;
            case YYMMDD:
                textSize = screenheight / 100 * 3;
                break;
            default:
                break;
        }

        // The size is applied to all five wheels, hidden ones included.
        wv_day.TEXT_SIZE = textSize;
        wv_month.TEXT_SIZE = textSize;
        wv_year.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;

    }

    public String getTime() {
        StringBuffer sb = new StringBuffer();

        switch (aeduTimePickerTypeEnum) {
            case HHMIN:
                // Hour and minute indices equal their values because those adapters start at 0.
                // There is no zero padding, so 9 and 5 give "9:5".
                sb.append(wv_hours.getCurrentItem()).append(":")
                        .append(wv_mins.getCurrentItem());
                break;
            case YYMMDD:
                // The offsets undo the zero-based wheels: year index 124, month 1 and day 28 with
                // START_YEAR 1900 give "2024-2-29".
                sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                        .append((wv_month.getCurrentItem() + 1)).append("-")
                        .append((wv_day.getCurrentItem() + 1));
                break;
            // Any other type returns an empty string.
            default:
                break;
        }
        return sb.toString();
    }
}
