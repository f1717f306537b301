/*
 * Lists the cities of one province and stores the user's pick. The province's cities are looked up
 * in CityManage.getCity_map() by the "id" extra. A tap saves the city as the home city when "type"
 * is "home", and as the city info otherwise. It then closes CityListActivity through
 * MMDApplication and finishes itself, so both picker screens go at once.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.adapter.CitylistAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.utils.CityManage;

import java.util.List;

public class CityActivity extends BaseActivity {

	private CitylistAdapter adapter; 
    List<MMDCityinfo> province_list;
    private String city,id,type;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		setLeftMenuBack();
		city=getIntent().getStringExtra("city");
		id=getIntent().getStringExtra("id");
		type=getIntent().getStringExtra("type");
		setTitle(city);
		// The key is the province id string passed from CityListActivity; a key absent from the
		// map gives null.
		province_list=CityManage.getCity_map().get(id);
		initView();
	}
    
    private void initView()
    {
    	  ListView list=(ListView) findViewById(R.id.citylist_list_list);
    	  adapter = new CitylistAdapter(this,province_list);
          list.setAdapter(adapter);
          list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// type must be non-null here, since equals is called on it.
					if(type.equals("home"))
					{
						CityManage.setHomecity(province_list.get(position));
					}
					else
					{
						CityManage.setCityinfo(province_list.get(position));
					}
					
					// Relies on CityListActivity having registered itself with addActivity,
					// otherwise there is nothing to close by class name.
					String[] classSt = new String[] { CityListActivity.class.getName()};
					MMDApplication.getInstance().closeActivityByClassName(classSt);
					finish();

					
					
				}
			});
    }
}
