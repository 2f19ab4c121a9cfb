/*
 * Holds game-wide static state and helpers: the scene identifiers, screen metrics, sprite file
 * names, raw sound resource ids, key-value settings stored in SharedPreferences, and factories
 * that build sprites and menu items scaled by the screen factors. The sprite and menu factories
 * read scaled_width and scaled_height, which default to 0.0f, so these must be assigned before the
 * first sprite is built or it is scaled to nothing. The settings and sound helpers all go through
 * CCDirector.sharedDirector().getActivity(), so they need the director to already hold an
 * activity.
 */
package com.NordeRix;

import android.app.Activity;
import android.content.SharedPreferences;

import com.AlsaNor.R;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;

public class G {
	 
  	 /**
  	  * Constants are declared in the order their ordinals follow, so inserting one in the middle
  	  * shifts the ordinal of every constant after it.
  	  */
  	 public enum SceneTypes { 

  		//SCENE
  		 kMainMenuScene, //0
  		 kIntroScene, kIntro2Scene, kIntro3Scene,
  		 kBonusScene,kBonus1Scene, kBonus2Scene,kBonus3Scene,kBonus4Scene,	
  		 kWorldSelectScene, KLevelSelectScene, KWorld2SelectScene,KWorld3SelectScene,
  		 KLevelDoneScene,
  		
  		 kLevel1Scene,
  		 
		 kLevel2Scene,kLevel3Scene,kLevel4Scene,kLevel5Scene,kLevel6Scene,kLevel7Scene,kLevel8Scene,kLevel9Scene,kLevel10Scene,
		 kLevel11Scene, kLevel12Scene,kLevel13Scene ,
		 kLevel14Scene,kLevel15Scene,kLevel16Scene,kLevel17Scene,kLevel18Scene,kLevel19Scene,kLevel20Scene,kLevel21Scene,
		 kLevel22Scene,kLevel23Scene,kLevel24Scene,kLevel25Scene,kLevel26Scene,kLevel27Scene,kLevel28Scene,kLevel29Scene,kLevel30Scene,
		 kLevel31Scene,kLevel32Scene,kLevel33Scene,kLevel34Scene,kLevel35Scene,kLevel36Scene,kLevel37Scene,kLevel38Scene,kLevel39Scene,
		 kLevel40Scene,kLevel41Scene,kLevel42Scene,kLevel43Scene,kLevel44Scene,kLevel45Scene,kLevel46Scene, kLevel47Scene, kLevel48Scene		
	  };		 
	 
	 public static int 	PTM_RATIO 	=32;
	 public static int      camera_width;	 
	 public static int      camera_height;
	 
	 public static float    scaled_width;
	 public static float    scaled_height;
	 
	
	
     static  GameManager _sharedGameManager = null;
		
	
	 
  	
     
     
     /**
      * Fetched once, when G is first loaded, and shared by every sound helper below.
      */
     public static SoundEngine g_soundEngine = SoundEngine.sharedEngine();
     /**
      * Read only when a sound starts, so setting it to true does not silence a sound that is
      * already playing.
      */
     public static boolean g_soundMute = false;     
	
     
     public static String bata_vertical_mare = "bata.png";
     public static String scarita_verticala   = "scarita.png";
     public static String scandura    = "scandura.png";
     public static String ladita     ="ladita.png";
     public static String stripes     = "stripes.png"
    		 ;
     public static String scandurita ="scandurita.png";
     public static String cub 		 ="cub.png";
     
     
     public static String cubmic 		 ="cubmic.png";
     
     
     
     
     
    public static  int sunettriunghi=R.raw.triunghi2;
    public static  int sunetbata_vertical_mare=R.raw.bataverticala2;
    public static  int sunetscarita_verticala=R.raw.scarita2;
    public static  int sunetscandura = R.raw.scandura2;
    public static  int sunetladita = R.raw.cubmic2;
    public static  int sunetstripes = R.raw.stripes2;
    public static  int sunetscandurita = R.raw.scandurita2;
    public static  int sunetcub = R.raw.cub2;
    public static  int sunetcubmic = R.raw.cubmic2;
    public static  int sunetperetestanga  	= R.raw.perete2;
    public static  int sunetperetesus    	= R.raw.perete2;
    public static  int sunetperetejos     	= R.raw.perete2;
    public static  int sunetperetedreapta	= R.raw.perete2;
    public static  int sunetbanut			= R.raw.coin2;
    public static  int sunetotrava			= R.raw.otrava2;
    public static  int sunetsticky			= R.raw.sticky2;
    public static  int sunetbutoimare		= R.raw.butoimare2;
    public static  int sunetbutoimic		= R.raw.butoimic2;
    public static  int sunetmeniu			= R.raw.buton3;
    public static  int sunetback			= R.raw.buton3;
    public static  int sunetworldselect		= R.raw.buton3;
    public static  int sunetlevelselect		= R.raw.ding;
    public static  int sunetbutoaneinjoc	= R.raw.buton3;
    public static  int sunetpuf				= R.raw.buf;
    public static  int sunetbonuslevelselect= R.raw.buton3;
    
    // the boolean parameter only selects this overload; the stored default is always false
    public static boolean getUserSetting(String value,boolean isBoolean){
    	SharedPreferences setting = CCDirector.sharedDirector().getActivity().
    			getSharedPreferences("NordeRix_setting", Activity.MODE_PRIVATE);
    		return setting.getBoolean(value, false);
    	}    
    
    
    /**
     * Returns 0 when the key is absent; SharedPreferences.getInt throws ClassCastException if the
     * key was stored as a boolean.
     */
    public static int getUserSetting(String value){
    	
    	SharedPreferences setting = CCDirector.sharedDirector().getActivity().
    			getSharedPreferences("NordeRix_setting", Activity.MODE_PRIVATE);
    	
    	
    	return setting.getInt(value,0);
    }    
    /**
     * Every setter opens the same "NordeRix_setting" file as the getters, so values written here
     * are what they read back.
     */
    public static void setUserSetting(String value, boolean nValue){
    	
    	SharedPreferences setting = CCDirector.sharedDirector().getActivity().
    			getSharedPreferences("NordeRix_setting", Activity.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = setting.edit();
    	editor.putBoolean(value, nValue);
    	// commit() writes synchronously on the calling thread, and its success result is
    	// discarded.
    	editor.commit();
    }

    public static void setUserSetting(String value, int nValue){

    	SharedPreferences setting = CCDirector.sharedDirector().getActivity().
    			getSharedPreferences("NordeRix_setting", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = setting.edit();
    	editor.putInt(value, nValue);

    	editor.commit();
    }
    
    
    /**
     * Returns null, loading nothing, when fileName is null.
     */
    public static CCSprite mySpriteWithFile(String fileName) {	    	
    	CCSprite mySprite = null;
   		if (fileName != null) {
   			mySprite = CCSprite.sprite(fileName);
  			// Near-square images (width and height within 3 units) get one uniform factor. For
  			// example, 100x102 gives dif -2, so the scale is scaled_height on both axes; 200x100
  			// gives dif 100, so X and Y are scaled separately.
  			float dif = mySprite.getContentSize().width - mySprite.getContentSize().height;
  			if (dif >= -3 && dif <= 3)
  				mySprite.setScale(scaled_height);
  			else {
  				mySprite.setScaleX(scaled_width);
  				mySprite.setScaleY(scaled_height);
  			}  							
   		}
   		return mySprite;
    }
    /**
     * Same shape test and scaling as the single-argument version, with isFrame passed through to
     * CCSprite.sprite.
     */
    public static CCSprite mySpriteWithFile(String fileName, boolean isFrame) {
    	
    	
    	CCSprite mySprite = null;
    	if (fileName != null) {
    		mySprite = CCSprite.sprite(fileName,isFrame);
    		float dif = mySprite.getContentSize().width - mySprite.getContentSize().height;
    		if (dif >= -3 && dif <= 3)
    			mySprite.setScale(scaled_height);
    		else {
    			mySprite.setScaleX(scaled_width);
    			mySprite.setScaleY(scaled_height);
    		}  							
    	}
    	return mySprite;
    }

    /**
     * Unlike the sprite factories there is no null check on the file names. The shape test reads
     * only sprite1's size, so sprite2 is scaled as if it had the same shape.
     */
    public static CCMenuItemSprite myMenuItemWithFile(CCNode target, String file1, String file2, String funcname) {
   		CCSprite sprite1 = CCSprite.sprite(file1);
 		CCSprite sprite2 = CCSprite.sprite(file2);
 		CCMenuItemSprite menuItem = CCMenuItemSprite.item(sprite1, sprite2, target, funcname);
  		float dif = sprite1.getContentSize().width - sprite1.getContentSize().height;
  		// A near-square item is scaled uniformly by scaled_width, not scaled_height as in
  		// mySpriteWithFile.
  		if (dif >= -3 && dif <= 3)
  			menuItem.setScale(scaled_width);
  		else {
  			menuItem.setScaleX(scaled_width);
  			menuItem.setScaleY(scaled_height);
  		}
   		return menuItem;
    }
    
    /**
     * Same as myMenuItemWithFile, but both images are loaded through CCSprite.sprite(file, true).
     */
    public static CCMenuItemSprite myMenuItemWithFileFrame(CCNode target, String file1, String file2, String funcname) {
   		CCSprite sprite1 = CCSprite.sprite(file1,true);
 		CCSprite sprite2 = CCSprite.sprite(file2,true);
 		CCMenuItemSprite menuItem = CCMenuItemSprite.item(sprite1, sprite2, target, funcname);
  		float dif = sprite1.getContentSize().width - sprite1.getContentSize().height;
  		if (dif >= -3 && dif <= 3)
  			menuItem.setScale(scaled_width);
  		else {
  			menuItem.setScaleX(scaled_width);
  			menuItem.setScaleY(scaled_height);
  		}
   		return menuItem;
    }
    
    /**
     * A null sprite is ignored.
     */
    public static void removeSprite(CCSprite sp){
        if(sp!=null)
        {
            CCTexture2D tex=sp.getTexture();
            // The texture is dropped from the shared cache before the sprite is detached, so a
            // later load of the same image builds a new texture.
            CCTextureCache.sharedTextureCache().removeTexture(tex);
            // Passing true also runs the node's cleanup as it leaves its parent.
            sp.removeFromParentAndCleanup(true);
        }
        
    }

    /**
     * Releases both the short effects and the background sounds held by the shared engine.
     */
    public static void freeSounds(){
    	g_soundEngine.realesAllEffects();
    	g_soundEngine.realesAllSounds();
    }
    public static void effectPlay(int soundID){
	    if(!g_soundMute)
    	g_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(),soundID);	    		
    }
    
    /**
     * Does not check g_soundMute, so a stop request always reaches the engine.
     */
    public static void effectStop(int soundID){    
    	g_soundEngine.stopEffect(CCDirector.sharedDirector().getActivity(),soundID);
    	}
    
    /**
     * The true argument asks the engine to loop the sound, which keeps playing until it is paused
     * or released.
     */
    public static void soundPlay(int soundID){
	    if(!g_soundMute)
	    	g_soundEngine.playSound(CCDirector.sharedDirector().getActivity(),soundID,true);
    }
    
    /**
     * Takes no id and pauses whatever background sound the engine is playing.
     */
    public static void soundPause(){    
    	g_soundEngine.pauseSound();
    	}
    
    
    
    
    
}
