/*
 * Keeps three WheelViews from rootView, for province, city and district, in step with each other.
 * The constructor shows the lists it is given. After that, every wheel change goes through
 * onChanged. When a higher wheel really moved, onChanged reloads the lower lists from the three
 * data access objects and resets the lower wheels. It then writes the joined names to addressText
 * and rebuilds the address string that getAddress returns. A null cities or districts list at
 * construction leaves those wheels without an adapter.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallCategoryDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallItemDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceCityIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceDistrictIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvincesIfcImpl;
import cn.com.beltaren.guolongsleep.vip.mall.model.Province;
import cn.com.beltaren.guolongsleep.vip.mall.model.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class CityPicker implements OnWheelChangedListener{  
	
	private List<String> provinces = new ArrayList<String>();  
	  
    private List<String> cities = new ArrayList<String>();  
    
    private List<String> districts = new ArrayList<String>(); 
    
    private WheelView provinceWheel;  
    
    private WheelView cityWheel;  
	
    private WheelView districtWheel;
    
    /**
     * Wheel positions from the last updateIndexes call; onChanged compares the current items
     * against them so lists are reloaded only when a wheel moved since then.
     */
    private int provinceIndex , cityIndex , districtIndex ;
    
    /**
     * Returned by getAddress until the first change: three names then three wheel indexes, all
     * comma separated, the same layout onChanged builds.
     */
    private String address = "北京,北京,西城区,0,0,0" ;
    
    private MallDao provinceService ;
    
    private MallCategoryDao cityService ;
    
    private MallItemDao districtService ;
    
    private Activity activity ;
    
    private View rootView;
    
    private TextView addressText ;
    
    /** 
     * 省级初始化构造  
     * @param addressText:显示地址的TextView
     * @param activity:宿主Activity
     * @param rootView:包含三个WheelView的View
     * */  
    public CityPicker(TextView addressText , Activity activity , View rootView, List<String> provinces , 
    		List<String> cities , List<String> districts ){
    	this.addressText = addressText ;
    	this.activity = activity ;
    	this.provinces = provinces ;
    	this.cities = cities ;
    	this.districts = districts ;
    	provinceService = new ProvincesIfcImpl(activity) ;
    	cityService = new ProvinceCityIfcImpl(activity) ;
    	districtService = new ProvinceDistrictIfcImpl(activity);
    	this.rootView = rootView ;
    	// Views must be looked up first, since the listener and adapter steps dereference the
    	// three wheel fields.
    	bindViews() ;
    	bindListeners() ;
    	setAdapters() ;
    }
    
    /** 
     * 绑定视图控件  
     * */  
    private void bindViews(){
    	provinceWheel= (WheelView) rootView.findViewById(R.id.add_province);
    	cityWheel= (WheelView) rootView.findViewById(R.id.add_province_city);
    	districtWheel= (WheelView) rootView.findViewById(R.id.add_province_district);
    }
    
    /** 
     * 绑定监听
     * */  
    private void bindListeners(){
    	provinceWheel.addChangingListener(this);  
    	cityWheel.addChangingListener(this);  
    	districtWheel.addChangingListener(this);  
    }
    
    /**
     * The nesting skips the district adapter whenever cities is null, even if districts is not.
     */
    private void setAdapters(){
    	ArrayWheelAdapter<String> adapter= new ArrayWheelAdapter<String>(provinces);  
        provinceWheel.setAdapter(adapter);  
        if(cities != null){
        	adapter= new ArrayWheelAdapter<String>(cities);  
            cityWheel.setAdapter(adapter);  
            if(districts != null){
		        adapter= new ArrayWheelAdapter<String>(districts);
		        districtWheel.setAdapter(adapter);
            }
        }
    }
    
	/** 
	 * 设置初始化位置 
	 * @param provinceSite
	 * @param citySite
	 * @param districtSite 
	 * */  
    public void setSelection(int provinceSite , int citySite , int districtSite){
    	// Same nesting as setAdapters, so positions are only set on wheels that were given a list.
    	provinceWheel.setCurrentItem(provinceSite) ;  
    	if(cities != null){
    		cityWheel.setCurrentItem(citySite) ;  
    		if(districts != null){
    			districtWheel.setCurrentItem(districtSite) ;  
    		}
    	}
    }

	@Override
    public void onScrollingFinished(WheelView wheel) {  
        updateIndexes() ;
    }  
	
	/** 
	 * 更新索引
	 * */  
	private void updateIndexes(){
		// While cities is null, cityIndex and districtIndex keep their old values.
		provinceIndex=provinceWheel.getCurrentItem();  
        if(cities != null){
        	cityIndex=cityWheel.getCurrentItem();  
            districtIndex=districtWheel.getCurrentItem();
        }
	}

	public String getAddress() {
		return address;
	}

	@Override
	public void onChanged(WheelView wheel) throws Exception {  
        switch (wheel.getId()) {  
        case (R.id.add_province):{  
        	String provinceName=provinces.get(provinceWheel.getCurrentItem());
        	if(provinceWheel.getCurrentItem() != provinceIndex){
        		// Looks up the province by name and its city names by the province id, then the
        		// district names for the first city from that city's code and count, so after a
        		// province switch the district wheel follows city 0.
        		Province province = provinceService.getMall(provinceName) ;
        		cities = cityService.listCategoryNames(province.getId()) ;
		        if(cities.size()>0){
		        	cityWheel.setAdapter(new ArrayWheelAdapter<String>(cities));
		        	ResultInfo cityInfo = cityService.getCategory(cities.get(0));
		        	districts = districtService.listMallItemNames(cityInfo.getCode() , cityInfo.getCount());
		        	districtWheel.setAdapter(new ArrayWheelAdapter<String>(districts));
		        }else{
		        	// With no cities both lower wheels lose their adapters, and the address below
		        	// takes the province-only form.
		        	cityWheel.setAdapter(null);
		        	districtWheel.setAdapter(null);
		        }
		        // Moves city and district back to their first items to match the freshly loaded
		        // lists.
		        setSelection(provinceWheel.getCurrentItem(), 0, 0) ; 
        	}
            break;  
        }  
        case (R.id.add_province_city):{  
	        if(cities.size()>0){ 
		        String cityName=cities.get(cityWheel.getCurrentItem());  
		        if(cityWheel.getCurrentItem() != cityIndex){
		        	ResultInfo cityInfo = cityService.getCategory(cityName);
		        	districts = districtService.listMallItemNames(cityInfo.getCode() , cityInfo.getCount());
		        	districtWheel.setAdapter(new ArrayWheelAdapter<String>(districts));
		        }
		    	// Keeps the province and city positions and puts the district wheel back on its
		    	// first item.
		    	setSelection(provinceWheel.getCurrentItem(), cityWheel.getCurrentItem(), 0);  
	        }else{
	        	districtWheel.setAdapter(null);
	        }
            break;  
        }  
       default:  
            break;  
        }  
		// The snapshot is taken after the reloads, so the next callback compares against the
		// positions now shown.
		updateIndexes() ;
		String address;
        if(cities.size()>0){  
        	// An empty district list gives an empty name, but the district wheel index is still
        	// appended.
        	String districtName = districts.size()>0 ? districts.get(districtWheel.getCurrentItem()) : "";
        	address=provinces.get(provinceWheel.getCurrentItem())
        		+"、"+cities.get(cityWheel.getCurrentItem())
        		+"、"+districtName;
            addressText.setText(address);  
            // Example: wheels at province 2, city 1, district 0 give "P,C,D,2,1,0", with the shown
            // names in place of P, C and D, while addressText shows the same names joined with 、.
            this.address = provinces.get(provinceWheel.getCurrentItem())+","
	            +cities.get(cityWheel.getCurrentItem())+","
	            +districtName+","
	            +provinceWheel.getCurrentItem()+","
	        	+cityWheel.getCurrentItem()+","
	        	+districtWheel.getCurrentItem();
        }else{
        	address=provinces.get(provinceWheel.getCurrentItem());  
            addressText.setText(address);  
            // Province-only form, name and index, e.g. "P,4" when the province wheel is on item 4.
            this.address = provinces.get(provinceWheel.getCurrentItem())+","
            +provinceWheel.getCurrentItem();
        }
	}
    
    
    
}
