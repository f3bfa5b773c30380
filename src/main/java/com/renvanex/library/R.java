package com.renvanex.library;

public final class R {
    
    private R() {
    }

    public static final class layout{
        
        public static final int activity_hostprocess=0x7f010000;
        
        private layout() {
        }
    }
    
    public static final class xml{
        
        public static final int network_security_config=0x7f030000;
        
        private xml(){
        }
    }
    
    public static final class style{
        
        public static final  int notitle=0X7f020000;
        
        private style(){
        }
    }
    
}
