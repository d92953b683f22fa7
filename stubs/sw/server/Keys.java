// Stand-in for the app's backend: its secret keys (the private half of SwRsaUtil's RSA pair, CryptoOffsiteUtils' AES keys).
package sw.server;

/** Keys of the stand-in server only; the app holds the RSA public key and the same AES keys. */
public final class Keys {
    /** PKCS#8 RSA private key (Base64) matching SwRsaUtil.PUBLIC_KEY; request bodies are RSA/ECB/PKCS1Padding in 256-byte blocks. */
    public static final String RSA_PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC+uvI66KXFQBK6IZcogFD/bVRQ8hq4p9f9IBp7khc+T9ujMehJ0yA97EF8r+TCLjBijwu2TvPg4mteCGaroD8ionzlhkh5TjZVOYQiDD7uo3oHDhOVnmRVKbLeBmmsVnt1vdpjUlV1/cQQJPDtZ6v43UOVfnReL847MM3QgVAkovZCgbkF2vBGV/r+kV5Oc3hRjGAZ+nGc9mMBR9SqCn3+IS/ogPlrvJ7h+FycEf4MGXJ+7Q3Go1vRKljki+ZElk6+Tg0c90b2sInxZMcAzbPUw+XPU/Vplice+sJXqNmRDuXDjDSDtaUGUZvCUSKdaCGM+NfjC5pFnB6cGw3sBbmPAgMBAAECggEAGVg05rMSOXs21y5Y1x7wpHXeEGuQ4BzITMXpVFD+GbT5lglZuVr+xnu7MAXHkNjGa90KTLgtHCMPlWKUZ2tXOGj9zm+LozhLbAPFP9OqFoKkAoVSVj1tTmEeIvbDMA1wlnLGBGYPySq8KlEJBY2918dp5axKFldP66ROlSMPMpmM9qB5ohZDZYLS47W1HkjmxoCpE66uEDG9TjO5Nm0V63f+CzcyZp0baOlt4E4t5pLJGbnzniYvGBvF+fGdvDU6f2YEhvBj+uAfBr+yrhBakj2YG6mNPoqLurpd6/mG48+WPlS4tCNhjEepGU28debo2BDqeLyVu8cNMJiCWCyAMQKBgQDmrtPQugtHOn7t3VprInjnZYimbznKxEMw8Yy8tmTQHmiad/bQQ/JKtDAJTtTXof7LDXhgm1xvwz7phIT+TW2xJY4DliwCwXybio5igIP26nQRu5LzkWOnmcr96hYnl8U3VBXubGRdBU7qGKAsyBeR4SzI13OfuYmErUY2A7TCjQKBgQDTqaAQZTZdlWUkEAKeyTAiNumdR6zxvcxzncL9KGT6bKXm99ytREKY0+dxQRY+SBAey6amOoeTi1EukzUlSmtD15Bl9WnhPkYAvSR3LzP8X6LfJuQUUnOcs9NOvGjjZevjDoFV4YAv2bOyH9u1gX7tGiMdKmOj1n/3FuWwZhYziwKBgQCAzonzeI6nnSAWzYyZWcxM2MLuvBh3AhPKlnXRQb8U/oXGCspEDEyULfzMlbn/FbNhygm3V8jLlyff2GEyZiWjzqZ3ljjI6SUc7McIdV46VzusUyKA4mPUx+ky0qzAOtyiQk9krB12W2pvCIUXvDp8+FC7bKJhQ4ZoESCtNHCQWQKBgCa2yNsW2BnH4Ib3ErOeUtp/Nr2YxY41y/Z9rZOGVunjA3k6breWW6P+Zj+1yu67WY94alPPMssO2Vtue3MFqJbxD61GdQZI0J8D+W5/SL/pci3kvCTna9QGpCirl3e4RavzFD70DvExnYeAAjyxodiWRkPoY+8spZ05J+va0Ea/AoGAJKlDlo7Ez7JXsi6NGGVPTuXzN4XQOiN09JlGYMKTLmxFeCiL1GC7fzKIoWAkP/uChyX8UJgr05eDBrJE2l2HU13C6JbmoXOZWCLA8B+UunTF0nrmCv3rkT2sNe+oD5sJGag30SHFIGzo6/rdDGmjmqPDDYr3rLWCrqPRj7Rio+E=";
    /** AES/ECB/PKCS5Padding keys of CryptoOffsiteUtils.getInstance() and getTfInstance(). */
    public static final String AES_KEY = "ebd04c2f47fc2cd5";
    public static final String AES_TF_KEY = "f07d93b4265fb5a3";

    private Keys() {
    }
}
